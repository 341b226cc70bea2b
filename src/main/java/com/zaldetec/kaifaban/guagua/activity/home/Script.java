/*
 * Plain data holder describing one script entry: its ids, uploader nickname, names, fee and price
 * figures, upload and update times, user and vote counts, state and audit flags, text notes, game
 * name, URL, peas limits, test and trial times, agent, end time, VIP value and image URLs. All
 * fields are public and mutable, and they start at 0 or the empty string. toString renders them as
 * a readable debug line.
 */
package com.zaldetec.kaifaban.guagua.activity.home;

public class Script {

    /**
     * Every field is initialised to 0 or "" instead of null, so a fresh instance prints without
     * "null" in toString and String fields can be compared with equals straight away.
     */
    public int id=0;
    public int gid=0;
    public int uid=0;
    public String nickName="";
    public int studentsLevel=0;
    public String name="";
    public int fee=0;
    public int price=0;
    public String uploadTime="";
    public String updateTime="";
    public int userNum=0;
    public int scriptMoney=0;
    public int badNum=0;
    public int goodNum=0;
    public int state=0;
    public int audit=0;
    public String note="";
    public String introduce="";
    public int isGood=0;
    public int isBad=0;
    public String gameName="";
    public String url="";
    public int userPeasMax=0;
    public int userPeasNum=0;
    public int testTime=0;
    public String agent="";
    public String endTime="";
    public int vipExp=0;
    public String avaterUrl="";
    public String gameIcon="";
    /**
     * trialTime is the only long field; it is not part of the toString output.
     */
    public long trialTime=0;

    @Override
    public String toString() {
        // Lists the fields from id through vipExp in declaration order, and quotes String values
        // with single quotes; avaterUrl, gameIcon and trialTime are not included.
        return "Script{" +
                "id=" + id +
                ", gid=" + gid +
                ", uid=" + uid +
                ", nickName='" + nickName + '\'' +
                ", studentsLevel=" + studentsLevel +
                ", name='" + name + '\'' +
                ", fee=" + fee +
                ", price=" + price +
                ", uploadTime='" + uploadTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userNum=" + userNum +
                ", scriptMoney=" + scriptMoney +
                ", badNum=" + badNum +
                ", goodNum=" + goodNum +
                ", state=" + state +
                ", audit=" + audit +
                ", note='" + note + '\'' +
                ", introduce='" + introduce + '\'' +
                ", isGood=" + isGood +
                ", isBad=" + isBad +
                ", gameName='" + gameName + '\'' +
                ", url='" + url + '\'' +
                ", userPeasMax=" + userPeasMax +
                ", userPeasNum=" + userPeasNum +
                ", testTime=" + testTime +
                ", agent='" + agent + '\'' +
                ", endTime='" + endTime + '\'' +
                ", vipExp=" + vipExp +
                '}';
    }
}
