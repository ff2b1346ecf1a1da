/*
 * Groups several Gson-mapped sub-packages under one object, with each top-level field holding one
 * of the nested classes. Under Gson's default settings null fields are left out of the JSON, so
 * only the sub-packages that are set appear in it. The JSON keys match the field names, so
 * changing an annotation value changes the wire format even if the field keeps its name.
 * PhotoPackage is nested inside PhotoShowPackage, SearchResultPackage and TagPackage. The two
 * session package classes are reached only through arrays in SearchResultPackage.
 */
package app.stat.model.event;

import com.google.gson.annotations.SerializedName;

public final class StatPackage {

    @SerializedName("fetchFeedListDetailPackage")
    public FeedListDetailPackage fetchFeedListDetailPackage;

    @SerializedName("musicDetailPackage")
    public MusicDetailPackage musicDetailPackage;

    @SerializedName("photoPackage")
    public PhotoPackage photoPackage;

    @SerializedName("photoShowPackage")
    public PhotoShowPackage photoShowPackage;

    @SerializedName("profilePackage")
    public ProfilePackage profilePackage;

    @SerializedName("searchResultPackage")
    public SearchResultPackage searchResultPackage;

    @SerializedName("tagPackage")
    public TagPackage tagPackage;

    @SerializedName("userPackage")
    public UserPackage userPackage;

    /**
     * Boolean flags that are absent from parsed JSON stay false, and cost is a long, so large
     * values are not truncated to int.
     */
    public static final class FeedListDetailPackage {

        @SerializedName("firstPage")
        public boolean firstPage;

        @SerializedName("prefetch")
        public boolean prefetch;

        @SerializedName("cost")
        public long cost;

        @SerializedName("type")
        public String type;

        @SerializedName("coldStart")
        public boolean coldStart;

        @SerializedName("llsid")
        public String llsid;
    }

    /**
     * Not a field of StatPackage itself; it appears only as the imGroupSessionPackage array of
     * SearchResultPackage. isTop and isMute are ints here, so the JSON carries numbers rather than
     * booleans.
     */
    public static final class GroupSessionPackage {

        @SerializedName("isTop")
        public int isTop;

        @SerializedName("isMute")
        public int isMute;

        @SerializedName("ownerId")
        public String ownerId;

        @SerializedName("groupType")
        public int groupType;

        @SerializedName("groupId")
        public String groupId;

        @SerializedName("memberNum")
        public int memberNum;

        @SerializedName("params")
        public String params;

        @SerializedName("secondTag")
        public String secondTag;

        @SerializedName("userRole")
        public int userRole;

        /**
         * The JSON key is spelled exactly as in the annotation, so a reader must use
         * "unreadMassageNum"; changing the spelling changes the key.
         */
        @SerializedName("unreadMassageNum")
        public int unreadMassageNum;

        @SerializedName("position")
        public int position;

        @SerializedName("label")
        public String label;
    }

    /**
     * cSource and categoryId are longs, while index is an int.
     */
    public static final class MusicDetailPackage {

        @SerializedName("type")
        public String type;

        @SerializedName("name")
        public String name;

        @SerializedName("index")
        public int index;

        @SerializedName("llsid")
        public String llsid;

        @SerializedName("identity")
        public String identity;

        @SerializedName("expTag")
        public String expTag;

        @SerializedName("cSource")
        public long cSource;

        @SerializedName("categoryId")
        public long categoryId;
    }

    /**
     * Reached only through the imPersonalSessionPackage array of SearchResultPackage. Like the
     * group package, it stores isMute and isTop as ints.
     */
    public static final class PersonalSessionPackage {

        @SerializedName("isMute")
        public int isMute;

        @SerializedName("isTop")
        public int isTop;

        @SerializedName("params")
        public String params;

        @SerializedName("unreadMassageNum")
        public int unreadMassageNum;

        @SerializedName("relationship")
        public String relationship;

        @SerializedName("position")
        public int position;

        @SerializedName("receiveUserId")
        public String receiveUserId;
    }

    /**
     * Shared by the photo, photo show, search result and tag packages, so a change here alters all
     * of them. Types are mixed: authorId is a long but sAuthorId is a String, and isClip and isTop
     * are Strings here, unlike the int flags of the session packages.
     */
    public static final class PhotoPackage {

        @SerializedName("type")
        public String type;

        @SerializedName("sAuthorId")
        public String sAuthorId;

        @SerializedName("tagOwner")
        public boolean tagOwner;

        @SerializedName("authorId")
        public long authorId;

        @SerializedName("drawTime")
        public long drawTime;

        @SerializedName("fullScreenDisplay")
        public boolean fullScreenDisplay;

        @SerializedName("index")
        public long index;

        @SerializedName("serverExpTag")
        public String serverExpTag;

        @SerializedName("llsid")
        public String llsid;

        @SerializedName("identity")
        public String identity;

        @SerializedName("subtype")
        public String subtype;

        @SerializedName("keyword")
        public String keyword;

        @SerializedName("verticalIndex")
        public int verticalIndex;

        @SerializedName("shareIdentify")
        public boolean shareIdentify;

        @SerializedName("isClip")
        public String isClip;

        @SerializedName("expTag")
        public String expTag;

        @SerializedName("isTop")
        public String isTop;
    }

    /**
     * Uses the same "photoPackage" key as StatPackage's single photo field, but here the value is
     * a JSON array of PhotoPackage objects.
     */
    public static final class PhotoShowPackage {

        @SerializedName("photoPackage")
        public PhotoPackage[] photoPackage;
    }

    public static final class ProfilePackage {

        @SerializedName("visitedUid")
        public String visitedUid;

        @SerializedName("style")
        public String style;

        @SerializedName("tab")
        public String tab;
    }

    /**
     * Also serialized as elements of SearchEvent's searchResultPackages array. It nests three
     * arrays (personal sessions, group sessions and photos), each null unless set.
     */
    public static final class SearchResultPackage {

        @SerializedName("type")
        public String type;

        @SerializedName("secondaryType")
        public String secondaryType;

        @SerializedName("name")
        public String name;

        @SerializedName("llsid")
        public String llsid;

        @SerializedName("contentId")
        public String contentId;

        @SerializedName("musicType")
        public String musicType;

        @SerializedName("keyword")
        public String keyword;

        @SerializedName("allowToCollect")
        public boolean allowToCollect;

        @SerializedName("contentType")
        public String contentType;

        @SerializedName("followUser")
        public boolean followUser;

        @SerializedName("imPersonalSessionPackage")
        public PersonalSessionPackage[] imPersonalSessionPackage;

        @SerializedName("imGroupSessionPackage")
        public GroupSessionPackage[] imGroupSessionPackage;

        @SerializedName("photoPackage")
        public PhotoPackage[] photoPackage;

        @SerializedName("position")
        public int position;

        @SerializedName("count")
        public int count;

        @SerializedName("expTag")
        public String expTag;
    }

    /**
     * index and photoCount are longs, and the photos nested under it use the shared PhotoPackage
     * layout.
     */
    public static final class TagPackage {

        @SerializedName("type")
        public String type;

        @SerializedName("secondaryType")
        public String secondaryType;

        @SerializedName("name")
        public String name;

        @SerializedName("llsid")
        public String llsid;

        @SerializedName("identity")
        public String identity;

        @SerializedName("index")
        public long index;

        @SerializedName("expTag")
        public String expTag;

        @SerializedName("photoCount")
        public long photoCount;

        @SerializedName("photoPackage")
        public PhotoPackage[] photoPackage;

        @SerializedName("params")
        public String params;
    }

    /**
     * promotionTag is the only boolean, and index is the only number; the other fields are
     * strings.
     */
    public static final class UserPackage {

        @SerializedName("kwaiId")
        public String kwaiId;

        @SerializedName("index")
        public int index;

        @SerializedName("accountType")
        public String accountType;

        @SerializedName("identity")
        public String identity;

        @SerializedName("params")
        public String params;

        @SerializedName("promotionTag")
        public boolean promotionTag;

        @SerializedName("avatarStatus")
        public String avatarStatus;
    }
}
