// Stand-in for Umeng's social SDK (a sign-in service): its error type.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
}
