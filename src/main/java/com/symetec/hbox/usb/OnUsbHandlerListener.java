/*
 * Callbacks for device attach and detach, the permission result, connection changes, command write
 * outcome, data arrival and errors.
 */
package com.symetec.hbox.usb;

public interface OnUsbHandlerListener {

    public void onDeviceAttached();
    public void onPermissionResult(boolean granted); // 授权返回
    public void onDeviceDetached();
    public void onConnectionChanged(boolean connected); // 是否连接成功
    public void onWriteResult(boolean success); // 发送命令是否成功
    public void onDataReceived(); // 收到返回的数据
    public void onError();

}
