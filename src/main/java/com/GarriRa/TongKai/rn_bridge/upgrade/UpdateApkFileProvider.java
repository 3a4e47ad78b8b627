/*
 * A FileProvider subclass with no behaviour of its own added.
 */
package com.GarriRa.TongKai.rn_bridge.upgrade;

import androidx.core.content.FileProvider;

public class UpdateApkFileProvider extends FileProvider{


}
