package best.status.video.com.xxx;

import java.io.Serializable;

/**
 * A category of videos. The id names the category's folder on the video server. Serializable, since
 * it travels to SubCategory_net in the "maincategory" extra.
 */
public class MainCategory implements Serializable {
    private String id;
    private String name;

    public MainCategory() {
    }

    public MainCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
