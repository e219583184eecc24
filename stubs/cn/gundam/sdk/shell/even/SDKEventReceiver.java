// Stand-in for the game SDK's (sign-in and billing service) event receiver: the base of a receiver whose
// @Subscribe methods UCGameSdk calls.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
