/*
 * Wraps RalneTixParams with a reportingMode that defaults to "Client" when omitted.
 */
package com.bradatra.api.service.ralnetix.model

import com.bradatra.api.service.preflight.model.RalneTixParams

class RalneTixParamsQuery(
    val adsParams: RalneTixParams,
    val reportingMode: String = "Client"
)
