/*
 * Describes one row of the Room table cart_table, so each public field is a column and an instance
 * is what RoomDao reads, inserts and updates. RoomDao.findProduct finds a row by ProductID and
 * variationId together, and RoomDao.updateQuantity changes only ProductQuantity by id, so every
 * other column keeps the text it was inserted with. Callers build a row with the full constructor
 * and either read columns as fields or, for the capitalised ones, through the getters.
 */
package com.welleza.app192862.RoomDatabase;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the cart: a product (or one variation of it) with the quantity chosen. Values are
 * kept as the text the product screen had; ProductQuantity is a whole number as text ("2").
 * The code reads the capitalised fields both as fields (row.ProductID) and through their getters
 * (row.productID), so each has a public field and a getter.
 */
@Entity(tableName = "cart_table")
public class CartTableEntity {
    /** 0 for a new row: the database gives the next number. */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * ProductID and variationId together are what RoomDao.findProduct matches. Its LIMIT 1 returns
     * the first match, so one product with one variation is looked up as one row.
     */
    public String ProductID;
    /** The chosen options as "Name: option" pairs joined with ", " ("" for a simple product). */
    public String ProductVariation;
    public String ProductNanme;
    public String ProductImage;
    public String ProductPrice;
    public String ProductSaleprice;
    public String StockQuantity;
    public String ProductManageStock;
    public String ProductSoldIndividually;
    public String ProductStatus;
    public String ProductOnsale;
    /**
     * RoomDao.updateQuantity rewrites only this column, by id. Adding more of a product already in
     * the cart changes this text and adds no new row.
     */
    public String ProductQuantity;
    public String ProductCategory;
    public String ProductParent_id;
    public String ProductRewards;
    /**
     * Unlike the other fields, the fields from here down have no getters, so they are read only as
     * fields.
     */
    public String AmsPriceToDisplay;
    /** The variation's id, "0" for a simple product. */
    public String variationId;
    public String status;
    public String virtual;
    public String _productType;
    public String _amsDiscountPercentage;
    public String regular_price;
    public String _productRating;
    public String _productDefault;

    /**
     * Room can build rows it reads back through this constructor, because every parameter name
     * matches a column field. Its order must follow the parameter list, so adding a column means
     * adding both a field and a parameter of the same name.
     */
    public CartTableEntity(int id, String ProductID, String ProductVariation, String ProductNanme,
                           String ProductImage, String ProductPrice, String ProductSaleprice,
                           String StockQuantity, String ProductManageStock,
                           String ProductSoldIndividually, String ProductStatus, String ProductOnsale,
                           String ProductQuantity, String ProductCategory, String ProductParent_id,
                           String ProductRewards, String AmsPriceToDisplay, String variationId,
                           String status, String virtual, String _productType,
                           String _amsDiscountPercentage, String regular_price,
                           String _productRating, String _productDefault) {
        this.id = id;
        this.ProductID = ProductID;
        this.ProductVariation = ProductVariation;
        this.ProductNanme = ProductNanme;
        this.ProductImage = ProductImage;
        this.ProductPrice = ProductPrice;
        this.ProductSaleprice = ProductSaleprice;
        this.StockQuantity = StockQuantity;
        this.ProductManageStock = ProductManageStock;
        this.ProductSoldIndividually = ProductSoldIndividually;
        this.ProductStatus = ProductStatus;
        this.ProductOnsale = ProductOnsale;
        this.ProductQuantity = ProductQuantity;
        this.ProductCategory = ProductCategory;
        this.ProductParent_id = ProductParent_id;
        this.ProductRewards = ProductRewards;
        this.AmsPriceToDisplay = AmsPriceToDisplay;
        this.variationId = variationId;
        this.status = status;
        this.virtual = virtual;
        this._productType = _productType;
        this._amsDiscountPercentage = _amsDiscountPercentage;
        this.regular_price = regular_price;
        this._productRating = _productRating;
        this._productDefault = _productDefault;
    }

    /**
     * These getters return the fields unchanged. They are what lets Kotlin read the same value as
     * row.productID or row.ProductID.
     */
    public String getProductID() { return ProductID; }
    public String getProductVariation() { return ProductVariation; }
    public String getProductNanme() { return ProductNanme; }
    public String getProductImage() { return ProductImage; }
    public String getProductPrice() { return ProductPrice; }
    public String getProductSaleprice() { return ProductSaleprice; }
    public String getStockQuantity() { return StockQuantity; }
    public String getProductManageStock() { return ProductManageStock; }
    public String getProductSoldIndividually() { return ProductSoldIndividually; }
    public String getProductStatus() { return ProductStatus; }
    public String getProductOnsale() { return ProductOnsale; }
    public String getProductQuantity() { return ProductQuantity; }
    public String getProductCategory() { return ProductCategory; }
    public String getProductParent_id() { return ProductParent_id; }
    public String getProductRewards() { return ProductRewards; }
    public String getAmsPriceToDisplay() { return AmsPriceToDisplay; }

    /**
     * Joins id, the product and variation ids, name, options and quantity. For example, id 3,
     * ProductID "42", variationId "0", name "Mug", options "" and quantity "2" give
     * "CartTableEntity{3, 42/0 Mug  x2}", with two spaces because the options are empty.
     */
    @NonNull
    @Override
    public String toString() {
        return "CartTableEntity{" + id + ", " + ProductID + "/" + variationId + " " + ProductNanme
                + " " + ProductVariation + " x" + ProductQuantity + "}";
    }
}
