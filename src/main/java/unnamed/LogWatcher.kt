/*
 * Tails a log file on a background thread and passes each line it reads to a listener, reopening
 * the file when it is created, deleted or shrinks. start opens a reader and runs this Runnable on
 * a new thread, then the FileObserver watches the parent directory and calls closeReader and then
 * openReader on changes. The running flag and reader are shared by the caller, the reader thread
 * and the observer's thread.
 */
package unnamed

import android.os.FileObserver
import com.core.androidclient.util.LogRouter
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class LogWatcher(logsFile: File) : Runnable {

    interface LogListener {
        fun onLogLine(line: String)
    }

    private var reader: BufferedReader? = null
    private var listener: LogListener? = null
    private var readerThread: Thread? = null
    private val logFile: File
    @Volatile
    private var running = false
    private val observer: FileObserver
    fun setListener(listener: LogListener?) {
        this.listener = listener
    }

    fun start() {
        openReader()
        observer.startWatching()
    }

    fun stop() {
        observer.stopWatching()
        closeReader()
    }

    /**
     * If the file can't be opened, the error is logged and no thread starts, so no lines arrive
     * until a later file event reopens it.
     */
    private fun openReader() {
        try {
            reader = BufferedReader(FileReader(logFile))
        } catch (e: Exception) {
            LogRouter.logError(this.javaClass, "Can't read StrongSwan logs: " + e.message)
            return
        }
        running = true
        readerThread = Thread(this@LogWatcher)
        readerThread?.start()
    }

    private fun closeReader() {
        running = false
        // Interrupting ends a Thread.sleep in run, and the exception it throws there breaks the
        // loop.
        readerThread?.interrupt()
        readerThread = null
        // Closing the reader ends a read in progress and frees the file before any reopen.
        reader?.close()
        reader = null
    }

    /**
     * At end of file readLine returns null and the loop waits 200 ms before trying again. Any
     * exception, including an interrupt, ends the thread.
     */
    override fun run() {
        while (running) {
            try {
                val line = reader?.readLine()
                if (line == null) Thread.sleep(200) else listener?.onLogLine(line)
            } catch (ignored: Exception) {
                break
            }
        }
    }

    private inner class LogFileObserver(private val logFile: File) : FileObserver(logFile.parent, FileObserver.MODIFY or FileObserver.CREATE or FileObserver.DELETE) {
        private var lastLength: Long

        override fun onEvent(event: Int, path: String?) {
            //here FileObserver gives events for directory and each file, we are interested in the log file
            if (path != null && path == logFile.name) {
                when (event) {
                    MODIFY -> {
                        val newLength = logFile.length()
                        // A smaller length means the file was truncated or replaced, so reading
                        // restarts from the top. For example, going from 5000 to 120 bytes forces
                        // a reopen.
                        if (newLength < lastLength) {
                            handleLogChange()
                        }
                        lastLength = newLength
                    }
                    CREATE, DELETE -> handleLogChange()
                }
            }
        }

        private fun handleLogChange() {
            closeReader()
            openReader()
        }

        init {
            lastLength = logFile.length()
        }
    }

    init {
        observer = LogFileObserver(logsFile)
        logFile = logsFile
    }
}
