// Stand-in for the outside m3u8 downloader's download item.
package jaygoo.library.m3u8downloader.bean;

import java.io.Serializable;

public class DownBean implements Serializable {
    private String id;
    private String path;
    private String wurl;
    private int status;
    private float progress;
    private String vcover;
    private String vmname;
    private int dloadType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWurl() {
        return wurl;
    }

    public void setWurl(String wurl) {
        this.wurl = wurl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getVcover() {
        return vcover;
    }

    public void setVcover(String vcover) {
        this.vcover = vcover;
    }

    public String getVmname() {
        return vmname;
    }

    public void setVmname(String vmname) {
        this.vmname = vmname;
    }

    public int getDloadType() {
        return dloadType;
    }

    public void setDloadType(int dloadType) {
        this.dloadType = dloadType;
    }
}
