/*
 * CISTool: the project's native library, loaded by AESUtil and RSAUtil. It only answers the JVM's
 * load; their native methods aesDecrypt and rsaVerify are called by nothing and stay unbound.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
