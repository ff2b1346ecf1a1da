package app.media.util;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Album;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.ui.ResourceUtils;
import app.media.scan.MediaScanner;
import app.tab.AppContext;
import app.util2.MediaFolderLoader.MediaEntry;
import app.util2.MediaFolderLoader.MediaLoaderBuilder;
import io.reactivex.Observable;

/**
 * The albums of local media: first an album of everything (no path), then the named folders, then
 * the other folders by name. Each album's cover is its newest item. Video albums are type 0,
 * image and mixed ones type 1.
 */
public final class AlbumQueries {

    private AlbumQueries() {}

    public static Observable<List<Album>> videoAlbums() {
        return albums(3, FolderAliases.forVideos(), 0);
    }

    public static Observable<List<Album>> imageAlbums() {
        return albums(4, FolderAliases.forImages(), 1);
    }

    public static Observable<List<Album>> allAlbums() {
        Map<String, String> aliases = new LinkedHashMap<>(FolderAliases.forImages());
        aliases.putAll(FolderAliases.forVideos());
        return albums(7, aliases, 1);
    }

    private static Observable<List<Album>> albums(int mode, Map<String, String> aliases, int type) {
        MediaLoaderBuilder builder = new MediaLoaderBuilder();
        builder.setContext(AppContext.get());
        builder.setMode(mode);
        builder.setRootName(ResourceUtils.getString(R.string.all));
        builder.putFolderAliases(aliases);
        builder.setScannedImages(MediaScanner::getImages);
        builder.setScannedVideos(MediaScanner::getVideos);
        return builder.build().load().map(folders -> {
            List<Album> albums = new ArrayList<>(folders.size());
            for (MediaEntry folder : folders) {
                Album album = new Album(folder.name, folder.path, type);
                album.setCoverPath(folder.artUri);
                album.setCount(folder.count);
                albums.add(album);
            }
            return albums;
        });
    }
}
