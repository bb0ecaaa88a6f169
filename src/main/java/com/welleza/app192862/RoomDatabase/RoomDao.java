package com.welleza.app192862.RoomDatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * The cart table's queries. Kotlin reaches getProducts() both as roomDao().getProducts() and as
 * roomDao().products. Call from a background thread.
 */
@Dao
public interface RoomDao {

    @Query("SELECT * FROM cart_table ORDER BY id")
    List<CartTableEntity> getProducts();

    /** The row of this product and variation, or null. */
    @Query("SELECT * FROM cart_table WHERE ProductID = :productId AND variationId = :variationId LIMIT 1")
    CartTableEntity findProduct(String productId, String variationId);

    @Insert
    long insert(CartTableEntity row);

    @Query("UPDATE cart_table SET ProductQuantity = :quantity WHERE id = :id")
    int updateQuantity(int id, String quantity);

    @Query("DELETE FROM cart_table WHERE id = :id")
    int deleteById(int id);

    @Query("DELETE FROM cart_table")
    void deleteAll();
}
