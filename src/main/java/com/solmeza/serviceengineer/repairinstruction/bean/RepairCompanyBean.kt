/*
 * Response wrapper whose data carries a list of branch entries, reusing BranchCompany.Data and
 * BaseResponse.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.home.bean.BranchCompany

data class RepairCompanyBean(val data:Data ):BaseResponse(){
    data class Data(val branchList : List<BranchCompany.Data>)
}
