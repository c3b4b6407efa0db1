/*
 * Category list answer: a status and a list of catlist DataItem records.
 */
package com.alnora.gamesbazar.response.catlist;

import com.alnora.gamesbazar.response.ListResponse;

public class CategoryListResponse extends ListResponse<DataItem> {
}
