package com.kuaishou.android.security.matrix;

import android.content.Context;

/**
 * Stand-in for the security SDK's environment manager: the context holder and product information
 * it was set up with.
 */
public final class MatrixManager {
    /** Holds the context the SDK runs in. */
    public interface ContextHolder {
        Context context();
    }

    /** The product the SDK runs for. */
    public interface ProductInfo {
        String getProductName();
    }

    private static final MatrixManager INSTANCE = new MatrixManager();

    private volatile ContextHolder contextHolder;
    private volatile ProductInfo productInfo;

    public static MatrixManager getInstance() {
        return INSTANCE;
    }

    public ContextHolder getContextHolder() {
        return contextHolder;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setUp(ContextHolder contextHolder, ProductInfo productInfo) {
        this.contextHolder = contextHolder;
        this.productInfo = productInfo;
    }
}
