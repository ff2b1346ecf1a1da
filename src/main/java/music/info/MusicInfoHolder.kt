/*
 * Holder for a MusicInfo that may be null.
 */
package music.info

import com.dalrario.kwik.model.MusicInfo

class MusicInfoHolder(val musicInfo: MusicInfo?)
