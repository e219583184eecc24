// Stand-in for the game SDK's (sign-in and billing service) exception for a call without an activity.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {

    public AliLackActivityException(String message) {
        super(message);
    }
}
