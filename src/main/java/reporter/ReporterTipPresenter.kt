/*
 * Drives a tip view that counts down a reporter's remaining time, so setAuthor must be called
 * before content type 2. Type 2 reads that time, shows it, restarts a one-second CountDownTimer
 * and shows loading; type 1 asks the view for display metrics and type 3 hides loading. Each tick
 * reformats the remaining time onto the view through launch, the finish posts MT_REPORTER_OUT on
 * EventBus, and onDestroy cancels the timer.
 */
package reporter

import android.os.CountDownTimer

import com.britetia.weatherprojects.bean.AuthorModel

class ReporterTipPresenter : BasePresenter(), AuthorContract.Presenter {

    companion object

    private var timer: CountDownTimer? = null
    private var author: AuthorModel? = null

    private fun findTipView(): AuthorContract.AuthorView? {
        return getView() as? AuthorContract.AuthorView
    }

    override fun setAuthor(author: AuthorModel?) {
        this.author = author
    }

    override fun setContentType(type: Int) {
        when (type) {
            1 -> {
                findTipView()?.getDisplayMetrics()
            }
            2 -> {
                val time = author?.getReporterRemainingTimeMillis() ?: return
                findTipView()?.setTipText(formatTime(time))
                // Cancelling first keeps only one timer running if type 2 arrives again.
                timer?.cancel()
                timer = TipCountDownTimer(time)
                timer?.start()
                findTipView()?.showLoading()
            }
            3 -> {
                findTipView()?.hideLoading()
            }
        }
    }

    inner class TipCountDownTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            launch {
                val text = formatTime(millisUntilFinished)
                findTipView()?.setTipText(text)
            }
        }

        override fun onFinish() {
            EventBus.getInstance().post("MT_REPORTER_OUT", "")
        }
    }

    private fun formatTime(millis: Long): String {
        return TimeFormatter.format(millis)
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
    }
}
