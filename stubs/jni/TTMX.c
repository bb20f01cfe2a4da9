/* Stand-in for the native game libTTMX: each native that the activity calls prints its arguments. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void say(JNIEnv *env, const char *name, int count, jstring *args)
{
	char line[4096];
	snprintf(line, sizeof line, "%s(", name);
	for (int i = 0; i < count; i++) {
		const char *text = (*env)->GetStringUTFChars(env, args[i], NULL);
		snprintf(line + strlen(line), sizeof line - strlen(line), "%s%s", i ? ", " : "", text);
		(*env)->ReleaseStringUTFChars(env, args[i], text);
	}
	strncat(line, ")", sizeof line - strlen(line) - 1);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_velrito_na_wx_GameActivitySGMY_nativeGameLogin(JNIEnv *env, jclass c,
	jstring id, jstring param, jstring serverId, jstring serverName, jstring userstate)
{
	jstring args[] = { id, param, serverId, serverName, userstate };
	say(env, "nativeGameLogin", 5, args);
}

JNIEXPORT void JNICALL Java_com_velrito_na_wx_GameActivitySGMY_onChangeServerSuccess(JNIEnv *env, jclass c,
	jstring serverId, jstring serverName, jstring serverIP)
{
	jstring args[] = { serverId, serverName, serverIP };
	say(env, "onChangeServerSuccess", 3, args);
}

JNIEXPORT void JNICALL Java_com_velrito_na_wx_GameActivitySGMY_nativeUserBindSuccess(JNIEnv *env, jclass c)
{
	say(env, "nativeUserBindSuccess", 0, NULL);
}
