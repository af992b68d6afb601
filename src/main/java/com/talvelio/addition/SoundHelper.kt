/*
 * Loads one MediaPlayer per raw resource id, in order, so callers address each sound by its
 * position in the array. Playback is gated by the sound and music flags in the soundPreferences
 * shared preferences, which both count as true when unset.
 */
package com.talvelio.addition

import android.content.Context
import android.media.MediaPlayer

class SoundHelper(val context: Context, ids: Array<Int>) {

    private var soundPref = true
    private var musicPref = true
    private val mpList = mutableListOf<MediaPlayer?>()

    init {
        val sfs = context.getSharedPreferences("soundPreferences", Context.MODE_PRIVATE)
        musicPref = sfs.getBoolean("music", true)
        soundPref = sfs.getBoolean("sound", true)
        for (id in ids)
            // MediaPlayer.create returns null when a resource cannot be prepared, so every later
            // access goes through ?. on the entry.
            mpList.add(MediaPlayer.create(context, id))
    }

    fun play(index: Int) {
        if (!soundPref) return
        // Rewinding first lets a sound replay from its start even when it is triggered again
        // before it has finished.
        mpList[index]?.seekTo(0)
        mpList[index]?.start()
    }

    fun playMusic(index: Int) {
        if (!musicPref) return
        mpList[index]?.isLooping = true
        mpList[index]?.start()
    }

    fun pauseMusic(index: Int) {
        mpList[index]?.pause()
    }

    fun update(index: Int) {
        // Rereads both flags, then starts or pauses the track at index so that it matches the
        // music setting.
        val sfs = context.getSharedPreferences("soundPreferences", Context.MODE_PRIVATE)
        musicPref = sfs.getBoolean("music", true)
        soundPref = sfs.getBoolean("sound", true)
        if (mpList[index]?.isPlaying == true && !musicPref) mpList[index]?.pause()
        else if (mpList[index]?.isPlaying != true && musicPref) {
            mpList[index]?.isLooping = true
            mpList[index]?.start()
        }
    }

    fun release() {
        for (i in 0..mpList.lastIndex) {
            mpList[i]?.release()
            // Nulling each entry turns later play or pause calls into no-ops instead of calls on a
            // released player.
            mpList[i] = null
        }
    }
}
