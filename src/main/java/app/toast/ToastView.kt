package app.toast

import android.widget.Toast
import com.norlaro.calendar.application.MainApplication

/**
 * @ClassName: ToastView
 * @Description: Toast 相關的視圖接口
 */
interface ToastView {

    fun initView()

    fun initData()

    fun initEvent()

    /**
     * 獲取根佈局
     *
     * @return Layout ID
     */
    fun getLayoutId(): Int

    /** A long toast of the text. */
    fun showToast(contentStr: String) = ToastDefaults.showTextToast(this, contentStr)

    /** A long toast of the string resource. */
    fun showToast(resId: Int) = ToastDefaults.showResToast(this, resId)

    /**
     * 顯示文字 Toast
     *
     * @param contentStr 內容文字
     * @param duration   Toast 的顯示時間
     */
    fun showToast(contentStr: String, duration: Int) =
        ToastDefaults.showTextToastWithDuration(this, contentStr, duration)

    /**
     * 顯示資源 ID Toast
     *
     * @param resId    字串資源 ID
     * @param duration Toast 的顯示時間
     */
    fun showToast(resId: Int, duration: Int) = ToastDefaults.showResToastWithDuration(this, resId, duration)

    /**
     * Toast 相關的工具類
     */
    object ToastDefaults {

        /**
         * 默認顯示時間為長時間
         *
         * @param view    Toast 所在的視圖
         * @param contentStr 內容文字
         */
        @JvmStatic
        fun showTextToast(view: ToastView, contentStr: String) {
            // Goes through the view's own showToast, so each implementation decides how a long
            // toast is shown.
            view.showToast(contentStr, Toast.LENGTH_LONG)
        }

        /**
         * 默認顯示時間為長時間
         *
         * @param view  Toast 所在的視圖
         * @param resId  字串資源 ID
         */
        @JvmStatic
        fun showResToast(view: ToastView, resId: Int) {
            view.showToast(resId, Toast.LENGTH_LONG)
        }

        /**
         * 自訂顯示時間
         *
         * @param view   Toast 所在的視圖
         * @param resId     字串資源 ID
         * @param duration  顯示時間
         */
        @JvmStatic
        fun showResToastWithDuration(view: ToastView, resId: Int, duration: Int) {
            // Builds the toast from the application context rather than through view, so the
            // view's showToast is never called and duration reaches Toast unchanged.
            Toast.makeText(MainApplication.getAppContext(), resId, duration).show()
        }

        /**
         * 自訂顯示時間
         *
         * @param view    Toast 所在的視圖
         * @param contentStr 內容文字
         * @param duration   顯示時間
         */
        @JvmStatic
        fun showTextToastWithDuration(view: ToastView, contentStr: String, duration: Int) {
            // Like the resource version, this shows the text directly with the given duration.
            Toast.makeText(MainApplication.getAppContext(), contentStr, duration).show()
        }
    }
}
