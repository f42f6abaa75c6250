/*
 * Gesture state of DragImageView: idle, one-finger drag, or two-finger zoom.
 */
package com.Velrevia.dragzoom;

enum DragMode {
    NONE, DRAG, ZOOM
}
