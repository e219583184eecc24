// Stand-in for the game SDK's (sign-in and billing service) call parameters: named values.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
