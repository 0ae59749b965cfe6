/*
 * Wraps a protobuf ByteStringStore builder: values are appended through addValue, and build
 * produces the message. Instances come only from create.
 */
package unnamed

import com.google.protobuf.ByteString

class ByteStringStoreDsl private constructor(
    private val builder: ByteStringStoreOuterClass.ByteStringStore.Builder
) {

    companion object {
        fun create(builder: ByteStringStoreOuterClass.ByteStringStore.Builder): ByteStringStoreDsl =
            ByteStringStoreDsl(builder)
    }

    fun build(): ByteStringStoreOuterClass.ByteStringStore = builder.build()

    fun addValue(value: ByteString) {
        builder.addValue(value)
    }
}
