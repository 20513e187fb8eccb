package base.util.context

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * 应用级 Context 的入口（取自 Utils.init 注册的 Application）。
 */
object AppContextHolder {
    /** 应用 Context；Utils 未初始化时抛出异常。 */
    fun appContext(): Context = Utils.getApp().applicationContext
}
