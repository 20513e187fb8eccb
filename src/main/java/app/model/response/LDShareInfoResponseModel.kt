/*
 * Share data read from a response; each field defaults to null when absent.
 */
package app.model.response

data class LDShareInfoResponseModel(
    val code: String? = null,
    
    val shortCode: String? = null,
    
    val expire: Long? = null,
    
    val userId: Long? = null,
    
    val source: String? = null
)
