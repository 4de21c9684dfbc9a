/*
 * 本地库 SpecialEncrypt 的替身（stand-in）：厂家的本地库无法获得，
 * 这里只用 JNI 实现 com.dralevik.basicfunction.encrypt.SpecialEncrypt.getVersion()，
 * 返回替身自己的版本号。由 Maven 用 gcc 编译为 target/native/libSpecialEncrypt.so。
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_dralevik_basicfunction_encrypt_SpecialEncrypt_getVersion(JNIEnv *env, jclass clazz)
{
    return (*env)->NewStringUTF(env, "SpecialEncrypt_StandIn_Ver:1.0.0");
}
