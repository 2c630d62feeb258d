/*
 * Stand-in for the native library "vpan" that cn.calletec.vpan.jni.NativeClass loads.
 * The real library holds the device's addresses and command names; this one holds none of them.
 * Each function returns the Java system property "vpan.<method name>" (null when it is unset);
 * the start and the tests set those properties from stubs/device.properties.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *key) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, key));
}

#define SCALED(name) JNIEXPORT jstring JNICALL \
    Java_cn_calletec_vpan_jni_NativeClass_##name(JNIEnv *env, jclass cls, jfloat scale) \
    { return property(env, "vpan." #name); }
#define PLAIN(name) JNIEXPORT jstring JNICALL \
    Java_cn_calletec_vpan_jni_NativeClass_##name(JNIEnv *env, jclass cls) \
    { return property(env, "vpan." #name); }

SCALED(PasswdParam)
SCALED(UString)
SCALED(PString)
SCALED(HString)
SCALED(VUPwd)
SCALED(VSWName)
SCALED(VSWPwd)
SCALED(VGWName)
SCALED(VGWPwd)
SCALED(VSUpwd)
SCALED(VSpace)
SCALED(VSConNum)
SCALED(VGConMNum)
SCALED(VGConCNum)
SCALED(PublicParam)
SCALED(PrivateParam)
SCALED(MaxClinetParam)
SCALED(CurClienParam)
PLAIN(VSSleepTime)
PLAIN(VGSleepTime)
PLAIN(SleepTimeParam)
SCALED(WiFiNameParam)
SCALED(WiFiPasswdParam)
SCALED(MediaHead)
SCALED(CommondHead)
SCALED(zoneResize)
