/*
 * Tracks the current position during serialization as a stack of frames and renders it as a path
 * string beginning with "$". Each frame holds either a SerialDescriptor or a key value, and a
 * parallel int array holds that frame's element index. In that array, -1 means no index yet and -2
 * marks a value frame. push and pop bracket structures, setIndex records the element being
 * visited, and updateValue and markNullValue manage a value frame on top of a descriptor frame.
 */
package app.path

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind

internal class PathTracker {
    private var elements: Array<Any?> = arrayOfNulls<Any>(8)
    private var pathIndices: IntArray = IntArray(8) { -1 }
    private var top = -1

    private fun grow() {
        // grow runs only after top has been incremented to elements.size, so this doubles
        // capacity: with size 8, top is 8 and the arrays become 16.
        val newSize = top * 2
        elements = elements.copyOf(newSize)
        pathIndices = pathIndices.copyOf(newSize)
    }

    private object NoValue

    fun getPath(): String {
        val sb = StringBuilder()
        sb.append("$")
        for (i in 0..top) {
            when (val element = elements[i]) {
                is SerialDescriptor -> {
                    // List frames render as "[i]" and other descriptors as ".name". A frame whose
                    // index was never set adds nothing, so an empty list adds nothing.
                    if (element.kind == StructureKind.LIST) {
                        if (pathIndices[i] == -1) continue
                        sb.append("[")
                        sb.append(pathIndices[i])
                        sb.append("]")
                    } else {
                        if (pathIndices[i] < 0) continue
                        sb.append(".")
                        sb.append(element.getElementName(pathIndices[i]))
                    }
                }
                NoValue -> continue
                else -> {
                    // Value frames render as "['key']". For example, push(mapDescriptor) then
                    // updateValue("k") yields "$['k']".
                    sb.append("[")
                    sb.append("'")
                    sb.append(element)
                    sb.append("'")
                    sb.append("]")
                }
            }
        }
        return sb.toString()
    }

    fun pop() {
        // A value frame sits above its descriptor frame. Both are dropped here, and the -2 marker
        // is reset so the slot is not later mistaken for a value frame.
        if (pathIndices[top] == -2) {
            pathIndices[top] = -1
            top--
        }

        if (top != -1) top--
    }

    fun push(sd: SerialDescriptor) {
        top++
        if (top == elements.size) {
            grow()
        }
        elements[top] = sd
    }

    fun markNullValue() {
        // -2 marks a slot that holds a value instead of a descriptor
        if (pathIndices[top] == -2) {
            elements[top] = NoValue
        }
    }

    fun updateValue(value: Any?) {
        // Only opens a new frame when the top is not already a value frame. Successive keys
        // overwrite the same slot instead of stacking.
        if (pathIndices[top] != -2) {
            top++
            if (top == elements.size) {
                grow()
            }
        }

        elements[top] = value
        pathIndices[top] = -2
    }

    fun setIndex(index: Int) {
        pathIndices[top] = index
    }

    override fun toString(): String {
        return getPath()
    }
}
