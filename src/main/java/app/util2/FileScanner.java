/*
 * Walks a directory tree depth first from rootPath and runs every action, in the order added, on
 * each non-directory entry it reaches. Filters are consulted before an entry is visited; a filter
 * returning true excludes it, and an excluded directory drops its whole subtree. Depth counts from
 * 0 at the root, so maxDepth 1 reaches only the root's direct children. The Builder gathers the
 * settings, and the constructor copies its filter and action lists, so later Builder changes do
 * not reach a scanner already built.
 */
package app.util2;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 文件扫描器
 */
public final class FileScanner {
    /**
     * 根目录路径
     */
    public final String rootPath;
    /**
     * 最大搜索深度，不大于0代表无限
     */
    public final int maxDepth;
    /**
     * 过滤器
     */
    public final List<FileFilter2> filters = new ArrayList<>();
    /**
     * Run only on non-directories; directories are descended into but never passed to an action.
     */
    public final List<FileAction> actions = new ArrayList<>();

    /**
     * 扫描文件和目录
     */
    public void start() {
        // new File(rootPath) throws NullPointerException if no root path was set on the Builder.
        scan(new File(rootPath), 0);
    }

    public final void scan(File file, int depth) {
        // Example with maxDepth 2: root/a/b.txt is at depth 2 and scanned, while root/a/b/c.txt is
        // at depth 3 and skipped.
        if (maxDepth > 0 && depth > maxDepth) {
            return;
        }
        if (isExcluded(file)) {
            return;
        }

        if (file.isDirectory()) {
            // listFiles gives null when the path cannot be listed or an I/O error occurs; that
            // subtree is then skipped silently.
            File[] children = file.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                scan(child, depth + 1);
            }

        } else {
            for (FileAction action : actions) {
                action.perform(file);
            }
        }
    }

    /**
     * 判断当前传递的文件是否被排除
     * 注意，根目录比较特殊，是不参与过滤器检测的，只受深度检测影响
     *
     * @param f 文件
     * @return true=排除该文件，反之不排除
     */
    public final boolean isExcluded(File f) {
        //根目录不参与过滤器检测
        if (Objects.equals(f, new File(rootPath))) {
            return false;
        }
        for (FileFilter2 filter : filters) {
            // The first filter returning true decides; later filters are not asked.
            if (filter.accept(f)) {
                return true;
            }
        }
        return false;
    }

    public FileScanner(Builder b) {
        this.rootPath = b.rootPath;
        this.maxDepth = b.maxDepth;
        this.filters.addAll(b.filters);
        this.actions.addAll(b.actions);
    }

    /**
     * 文件动作
     */
    public interface FileAction {
        /**
         * 执行动作
         *
         * @param file 要处理的文件
         */
        void perform(File file);
    }

    /**
     * 目录或文件过滤器
     */
    public interface FileFilter2 {
        /**
         * Rejects entries that File.isHidden reports as hidden; HIDDEN_CHECK asks HiddenFileCheck
         * instead.
         */
        FileFilter2 HIDDEN = File::isHidden;

        FileFilter2 HIDDEN_CHECK = HiddenFileCheck::isHidden;

        /**
         * 决定给定文件是否该被接受或拒绝
         *
         * @param pathname 要过滤的文件
         * @return true=拒绝该文件，反之接受该文件
         */
        boolean accept(@NonNull File pathname);
    }

    /**
     * 文件扫描器构建器
     */
    public static final class Builder {
        /**
         * 根目录路径
         */
        public String rootPath;
        /**
         * 最大搜索深度，不大于0代表无限
         */
        public int maxDepth;
        /**
         * 过滤器
         */
        public List<FileFilter2> filters = new ArrayList<>();
        public List<FileAction> actions = new ArrayList<>();

        public Builder() {
        }

        /**
         * 设置根目录路径
         *
         * @param rootPath 目录路径
         * @return Builder对象
         */
        public Builder setRootPath(String rootPath) {
            this.rootPath = rootPath;
            return this;
        }

        /**
         * 设置要搜索的深度，不大于0时不限制深度；<br/>
         * 为1时只搜索根目录下的直接子项，<br/>
         * 以此类推
         *
         * @param maxDepth 深度
         * @return Builder对象
         */
        public Builder setMaxDepth(int maxDepth) {
            this.maxDepth = maxDepth;
            return this;
        }

        /**
         * 添加目录或文件过滤器<br/>
         * 目录和文件依序交给过滤器进行判读，如果遇到“拒绝”那么该目录或文件就不会被搜索
         *
         * @param filter 过滤器
         * @return Builder对象
         */
        public Builder addFilter(FileFilter2 filter) {
            this.filters.add(filter);
            return this;
        }

        public Builder addAction(FileAction action) {
            this.actions.add(action);
            return this;
        }

        /**
         * 构建一个新的{@link FileScanner}对象
         *
         * @return {@link FileScanner}对象
         */
        public FileScanner build() {
            return new FileScanner(this);
        }
    }
}
