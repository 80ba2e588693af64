/*
 * Holds one picture record as eight String fields: id, name, path, content and state, plus the
 * creator, updater and delete-flag values. Each setter stores its argument unchanged and each
 * getter returns it. There is no constructor logic, no toString and no check on any value, so
 * unset fields stay null.
 */
package Bean;

import java.io.Serializable;

public class NewsList implements Serializable {

    private String creatorid;
    private String deleteflag;
    /**
     * picturecontent and picturepath are plain text; nothing here reads or verifies a file at the
     * path.
     */
    private String picturecontent;
    private String pictureid;
    private String picturename;
    private String picturepath;
    /**
     * picturestate, like deleteflag, is text whose meaning is set by the code that writes it.
     */
    private String picturestate;
    private String updateid;

    public void setCreatorid(String creatorid){
        this.creatorid = creatorid;
    }
    public String getCreatorid(){
        return this.creatorid;
    }
    public void setDeleteflag(String deleteflag){
        this.deleteflag = deleteflag;
    }
    public String getDeleteflag(){
        return this.deleteflag;
    }
    public void setPicturecontent(String picturecontent){
        this.picturecontent = picturecontent;
    }
    public String getPicturecontent(){
        return this.picturecontent;
    }
    public void setPictureid(String pictureid){
        this.pictureid = pictureid;
    }
    public String getPictureid(){
        return this.pictureid;
    }
    public void setPicturename(String picturename){
        this.picturename = picturename;
    }
    public String getPicturename(){
        return this.picturename;
    }
    public void setPicturepath(String picturepath){
        this.picturepath = picturepath;
    }
    public String getPicturepath(){
        return this.picturepath;
    }
    public void setPicturestate(String picturestate){
        this.picturestate = picturestate;
    }
    public String getPicturestate(){
        return this.picturestate;
    }
    public void setUpdateid(String updateid){
        this.updateid = updateid;
    }
    public String getUpdateid(){
        return this.updateid;
    }

}
