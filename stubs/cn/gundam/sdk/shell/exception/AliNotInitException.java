// Stand-in for the game SDK's (sign-in and billing service) exception for a call before a successful init.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {

    public AliNotInitException(String message) {
        super(message);
    }
}
