/*
 * Holds the page mode and address that OpenWebActivity reads before loading.
 */
package com.fenrizo.kgkg.web

import com.fenrizo.kgkg.module.base.BaseViewModel

class OpenWebViewModel : BaseViewModel() {
    var url: String? = ""
    var fileName: String = ""
    var isLoadHtml: Boolean = false
}
