package ws.fbpage.skeleton.utils;

/**
 * Graph API URLs that the screens format. The base is the Graph API base URL setting
 * ("facebook.graph.url"), the one that the Graph requests go to.
 */
public class GraphUrls {

    /** A user's picture; %s is the user's id. */
    public static final String USER_PICTURE_URL =
            System.getProperty("facebook.graph.url", "http://localhost:8089") + "/%s/picture";
}
