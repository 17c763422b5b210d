/*
 * Receives the dragged row's on-screen x,y from the adapter on each drag step.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.ebcValues

interface ItemMoveDelegate {
    fun itemMoved(currentPosition: IntArray)
}
