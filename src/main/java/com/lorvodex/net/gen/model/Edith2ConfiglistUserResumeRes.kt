/*
 * Carries a resume review's status as a BigDecimal and its review message.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ConfiglistUserResumeRes(
        /** 审核状态 */
        var status: BigDecimal?,

        /** 审核意见 */
        var reviewResumeMessage: String?
)
