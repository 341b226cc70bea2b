package com.zaldetec.kaifaban.guagua.file;

/** One entry of a remote folder listing. */
public class fileStruct {
    public String fileName = "";
    public String lastTime = "";
    public long size = 0;
}
