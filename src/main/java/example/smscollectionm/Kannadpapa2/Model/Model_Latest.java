package example.smscollectionm.Kannadpapa2.Model;

/**
 * One video of the server's list: its label, thumbnail file, video file and category.
 */
public class Model_Latest {
    String videolabel;
    String videoimage;
    String videoname;
    String videocat;

    public Model_Latest(String videolabel, String videoimage, String videoname, String videocat) {
        this.videolabel = videolabel;
        this.videoimage = videoimage;
        this.videoname = videoname;
        this.videocat = videocat;
    }

    public String getVideolabel() {
        return videolabel;
    }

    public String getVideoimage() {
        return videoimage;
    }

    public String getVideoname() {
        return videoname;
    }
}
