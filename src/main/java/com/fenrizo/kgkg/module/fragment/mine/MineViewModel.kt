/*
 * Holds the mine screen's avatar file path; empty until chosen.
 */
package com.fenrizo.kgkg.module.fragment.mine

import com.fenrizo.kgkg.module.base.BaseViewModel

class MineViewModel : BaseViewModel() {

    /**
     * 用户头像（本地文件路径）
     */
    var avatar: String = ""

}
