// Stand-in for the sandbox engine's InstallResult.
package com.torvenix.shahe.remote;

public class InstallResult {
    public boolean isSuccess;
    public boolean isUpdate;
    public String packageName;
}
