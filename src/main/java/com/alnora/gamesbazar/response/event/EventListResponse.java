/*
 * Event list answer: a status and a list of event DataItem records.
 */
package com.alnora.gamesbazar.response.event;

import com.alnora.gamesbazar.response.ListResponse;

public class EventListResponse extends ListResponse<DataItem> {
}
