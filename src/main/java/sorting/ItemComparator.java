package sorting;

import app.model.MediaEntry;
import app.model.PhotoItem;

import java.util.Comparator;
import java.util.Objects;

/**
 * The sort orders, by mode. On PhotoItem: 1 and 12 date (newest first), 2 and 13 name A-Z, 3 and 14
 * name Z-A, 15 duration shortest first, 16 longest first. On MediaEntry (each list of FolderAdapter
 * has its own mode of a pair): 6/7 date (newest first), 8/9 name A-Z, 10/11 name Z-A.
 */
public final class ItemComparator implements Comparator<Object> {
    public final int mode;

    public ItemComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (mode) {
            case 1:
            case 12:
                return Long.compare(Long.parseLong(((PhotoItem) b).dateModified), Long.parseLong(((PhotoItem) a).dateModified));
            case 2:
            case 13:
                return ((PhotoItem) a).fileName.compareToIgnoreCase(((PhotoItem) b).fileName);
            case 3:
            case 14:
                return ((PhotoItem) b).fileName.compareToIgnoreCase(((PhotoItem) a).fileName);
            case 15:
                return Long.compare(((PhotoItem) a).duration, ((PhotoItem) b).duration);
            case 16:
                return Long.compare(((PhotoItem) b).duration, ((PhotoItem) a).duration);
            case 6:
            case 7:
                return Long.compare(Long.parseLong(((MediaEntry) b).title), Long.parseLong(((MediaEntry) a).title));
            case 8:
            case 9:
                return Objects.toString(((MediaEntry) a).subtitle, "").compareToIgnoreCase(Objects.toString(((MediaEntry) b).subtitle, ""));
            default:
                return Objects.toString(((MediaEntry) b).subtitle, "").compareToIgnoreCase(Objects.toString(((MediaEntry) a).subtitle, ""));
        }
    }
}
