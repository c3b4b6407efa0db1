/*
 * Plan list answer: a status and a list of plan DataItem records.
 */
package com.alnora.gamesbazar.response.listofplan;

import com.alnora.gamesbazar.response.ListResponse;

public class ListOfPlanRespo extends ListResponse<DataItem> {
}
