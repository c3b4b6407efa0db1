/*
 * Gives ListResponse of catlist DataItem a named type of its own without adding any fields or
 * methods.
 */
package com.alnora.gamesbazar.new_respo.master_category_list;

import com.alnora.gamesbazar.response.catlist.DataItem;
import com.alnora.gamesbazar.response.ListResponse;

public class MasterCategoryListResponse extends ListResponse<DataItem> {
}
