/*
 * Builds the circular selection of timer choices: off (0), then 3, 5 and 10, each paired with its
 * icon.
 */
package app.main.core.record.shoot.timer

import app.util2.CircularSelector
import com.dalrario.kwik.record.R

class RecordTimerOptions : CircularSelector<RecordTimerInfo>() {
    init {
        addItems(listOf(RecordTimerInfo(0, R.drawable.ic_timeroff_32), RecordTimerInfo(3, R.drawable.ic_timer_3s),
                RecordTimerInfo(5, R.drawable.ic_timer_5s), RecordTimerInfo(10, R.drawable.ic_timer_10s)))
    }
}
