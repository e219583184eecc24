// Stand-in for the game SDK's (sign-in and billing service) screen orientation.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE
}
