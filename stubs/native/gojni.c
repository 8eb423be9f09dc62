/*
 * Stand-in for libgojni.so, the gomobile library behind the ets bindings (ets.Ets, ets.Request,
 * ets.Response). Every native method forwards to the static methods of the Java stand-in
 * ets.stub.EtsStub, which keeps the objects and does the work. Built with the machine's gcc
 * during the Maven build (pom.xml, phase process-classes).
 */
#include <jni.h>
#include <stdarg.h>

#define STUB "ets/stub/EtsStub"
#define OBJ "Ljava/lang/Object;"
#define STR "Ljava/lang/String;"

static jmethodID find(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    *cls = (*env)->FindClass(env, STUB);
    return *cls == NULL ? NULL : (*env)->GetStaticMethodID(env, *cls, name, sig);
}

static jobject call_obj(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass cls;
    jobject result = NULL;
    jmethodID m = find(env, &cls, name, sig);
    if (m != NULL) {
        va_list args;
        va_start(args, sig);
        result = (*env)->CallStaticObjectMethodV(env, cls, m, args);
        va_end(args);
    }
    return result;
}

static jlong call_long(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass cls;
    jlong result = 0;
    jmethodID m = find(env, &cls, name, sig);
    if (m != NULL) {
        va_list args;
        va_start(args, sig);
        result = (*env)->CallStaticLongMethodV(env, cls, m, args);
        va_end(args);
    }
    return result;
}

static void call_void(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass cls;
    jmethodID m = find(env, &cls, name, sig);
    if (m != NULL) {
        va_list args;
        va_start(args, sig);
        (*env)->CallStaticVoidMethodV(env, cls, m, args);
        va_end(args);
    }
}

/* ets.Ets */

JNIEXPORT void JNICALL Java_ets_Ets__1init(JNIEnv *env, jclass c) {
    call_void(env, "init", "()V");
}

JNIEXPORT void JNICALL Java_ets_Ets_close(JNIEnv *env, jclass c) {
    call_void(env, "close", "()V");
}

JNIEXPORT jobject JNICALL Java_ets_Ets_httpProxy(JNIEnv *env, jclass c, jobject req) {
    return call_obj(env, "httpProxy", "(Lets/Request;)Lets/Response;", req);
}

JNIEXPORT jlong JNICALL Java_ets_Ets_open(JNIEnv *env, jclass c, jstring a, jstring b, jstring port, jstring dir) {
    return call_long(env, "open", "(" STR STR STR STR "J)J", a, b, port, dir, (jlong) 0);
}

JNIEXPORT jlong JNICALL Java_ets_Ets_open2(JNIEnv *env, jclass c, jstring a, jstring b, jstring port, jstring dir, jlong v) {
    return call_long(env, "open", "(" STR STR STR STR "J)J", a, b, port, dir, v);
}

JNIEXPORT void JNICALL Java_ets_Ets_sendPassword(JNIEnv *env, jclass c, jstring url, jstring secret) {
    call_void(env, "sendPassword", "(" STR STR ")V", url, secret);
}

JNIEXPORT void JNICALL Java_ets_Ets_setAppInfo(JNIEnv *env, jclass c, jstring info, jlong v) {
    call_void(env, "setAppInfo", "(" STR "J)V", info, v);
}

JNIEXPORT jstring JNICALL Java_ets_Ets_version(JNIEnv *env, jclass c) {
    return (jstring) call_obj(env, "version", "()" STR);
}

/* ets.Request and ets.Response: fields of the object behind the proxy, by name. */

#define NEW(CLS) \
    JNIEXPORT jint JNICALL Java_ets_##CLS##__1_1New(JNIEnv *env, jclass c) { \
        return (jint) call_long(env, "newObject", "()J"); \
    }
#define GET(CLS, NAME, TYPE) \
    JNIEXPORT TYPE JNICALL Java_ets_##CLS##_get##NAME(JNIEnv *env, jobject self) { \
        return (TYPE) call_obj(env, "get", "(" OBJ STR ")" OBJ, self, (*env)->NewStringUTF(env, #NAME)); \
    }
#define SET(CLS, NAME, TYPE) \
    JNIEXPORT void JNICALL Java_ets_##CLS##_set##NAME(JNIEnv *env, jobject self, TYPE v) { \
        call_void(env, "set", "(" OBJ STR OBJ ")V", self, (*env)->NewStringUTF(env, #NAME), v); \
    }
#define GET_LONG(CLS, NAME) \
    JNIEXPORT jlong JNICALL Java_ets_##CLS##_get##NAME(JNIEnv *env, jobject self) { \
        return call_long(env, "getLong", "(" OBJ STR ")J", self, (*env)->NewStringUTF(env, #NAME)); \
    }
#define SET_LONG(CLS, NAME) \
    JNIEXPORT void JNICALL Java_ets_##CLS##_set##NAME(JNIEnv *env, jobject self, jlong v) { \
        call_void(env, "setLong", "(" OBJ STR "J)V", self, (*env)->NewStringUTF(env, #NAME), v); \
    }

NEW(Request)
SET(Request, Body, jbyteArray)
SET(Request, Header, jstring)
SET(Request, Method, jstring)
SET(Request, Uri, jstring)
SET_LONG(Request, Timeout)

NEW(Response)
GET(Response, Body, jbyteArray)
GET(Response, Header, jstring)
GET_LONG(Response, StatusCode)
SET(Response, Body, jbyteArray)
SET(Response, Header, jstring)
SET_LONG(Response, StatusCode)
