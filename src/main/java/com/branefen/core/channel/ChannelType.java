/*
 * Maps the manifest environment to a channel type: "1" gives sandbox, anything else gives
 * production.
 */
package com.branefen.core.channel;

import com.branefen.core.entity.GameInfo;

public class ChannelType {

    public static String getChannelType() {
        return "1".equals(GameInfo.getEnvironment()) ? "SPETypeSandbox" : "SPETypeProduction";
    }
}
