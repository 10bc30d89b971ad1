package download

import android.content.Context
import android.widget.Toast
import androidx.profileinstaller.ProfileInstaller
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// type 0 schedules the profile write on a background thread, 1 writes the profile,
// 2 and any other value show the download toasts.
class DownloadRunnable(val context: Context, val type: Int) : Runnable {
    /**
     * Type 0 hands the write to a pool with no core threads and at most one thread. The unbounded
     * queue still gets a worker started for it, and that thread exits once the queue is empty.
     */
    override fun run() {
        when (type) {
            0 -> {
                val executor = ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                executor.execute(DownloadRunnable(context, 1))
            }
            // The write runs directly on the calling thread (with no diagnostics), which is the
            // pool thread when reached through type 0.
            1 -> ProfileInstaller.writeProfile(context)
            2 -> Toast.makeText(context, "Download concluído", Toast.LENGTH_LONG).show()
            else -> Toast.makeText(context, "Fazendo download...", Toast.LENGTH_LONG).show()
        }
    }
}
