/*
 * Replaces the product catalogue. It clears Manufacturers, Brands, SubBrands and Products, then
 * flattens the nested tree of manufacturers, brands, sub-brands and products into one row list per
 * table. All four lists are inserted in a single transaction, parents before children. Each child
 * row carries its parent's id, and each product also carries its manufacturer and brand ids. The
 * elapsed time is printed, and any exception is printed and swallowed, so the caller gets no
 * result either way.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.database.sqlite.SQLiteDatabase;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.Brands;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Manufacturers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Products;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SubBrands;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class Manufacturer
 */

public class ManufacturersH {
    public ManufacturersH() {
    }

    public static void insert(List<?> _manufacturers) {
        try {
            VacuumTablesScript.vacuumTable("Manufacturers");
            VacuumTablesScript.vacuumTable("Brands");
            VacuumTablesScript.vacuumTable("SubBrands");
            VacuumTablesScript.vacuumTable("Products");

            System.out.println("START INSERT Manufacturers");
            // Elapsed time is reported in whole seconds by integer division; for example, 2500 ms
            // prints as 2 sec.
            long start = System.currentTimeMillis();

            ArrayList<Object[]> manufacturers = new ArrayList<>();
            ArrayList<Object[]> brands = new ArrayList<>();
            ArrayList<Object[]> subBrands = new ArrayList<>();
            ArrayList<Object[]> products = new ArrayList<>();

            // The cast is unchecked, so a list holding another type fails with ClassCastException
            // inside the loop, and the outer catch prints it.
            List<Manufacturers> mList =  (List<Manufacturers>)_manufacturers;

            for (Manufacturers manufacturer : mList) {
                // Rows with a null or empty id are dropped for manufacturers, brands and
                // sub-brands. Their children are still visited and written with that empty or null
                // parent id.
                Object[] object = new Object[]{
                        manufacturer.getId(),
                        manufacturer.getName()
                };

                // Filling manufacturers list wth no empty values
                if (manufacturer.getId() != null && !manufacturer.getId().isEmpty())
                    manufacturers.add(object);


                for (Brands brand : manufacturer.getBrands()) {
                    Object[] brandObj = new Object[]{
                            brand.getId(),
                            brand.getName(),
                            manufacturer.getId()
                    };

                    // Filing brands list with no empty values
                    if (brand.getId() != null && !brand.getId().isEmpty())
                        brands.add(brandObj);

                    for (SubBrands subBrand : brand.getSubBrands()) {
                        Object[] subBrandObj = new Object[]{
                                subBrand.getId(),
                                subBrand.getName(),
                                brand.getId()
                        };

                        // Filing subBrands with no empty values
                        if (subBrand.getId() != null && !subBrand.getId().isEmpty())
                            subBrands.add(subBrandObj);

                        for(Products product : subBrand.getProducts()) {
                            // Products are never filtered. A null name is stored as an empty
                            // string, and FindName holds the upper-cased name, so Cola becomes
                            // COLA. IsNew is stored as 1 or 0, and Quantity passes through
                            // Convert.validFloatStr. The array order must match the 22 columns
                            // listed in the INSERT.
                            Object[] productObj = new Object[]{
                                    product.getProductId(),
                                    product.getExtId(),
                                    subBrand.getId(),
                                    product.getProductName() != null ? product.getProductName() : "",
                                    product.getQntPerPack(),
                                    product.getQntPerCase(),
                                    product.getQntPerPall(),
                                    product.getItemExt(),
                                    product.getLicense(),
                                    product.getEan(),
                                    product.getUnitFactor(),
                                    product.getPhotoName(),
                                    product.getPhotoChangeDateTime(),
                                    product.isNew() ? 1 : 0,
                                    product.getProductName() != null ? product.getProductName().toUpperCase() : "",
                                    product.getGroupId(),
                                    product.getCategoryId(),
                                    Convert.validFloatStr(product.getQuantity()),
                                    product.getUnitId(),
                                    product.getSortId(),
                                    manufacturer.getId(),
                                    brand.getId()
                            };

                            products.add(productObj);
                        }
                    }
                }
            }

            // All rows are built before the transaction opens, so an exception while building them
            // leaves nothing inserted.
            SQLiteDatabase db = Db.getInstance().getWritableDatabase();
            db.beginTransaction();
            try {

            for (Object[] elem : manufacturers) {
                Db.getInstance().getWritableDatabase().execSQL("INSERT OR REPLACE INTO Manufacturers (id, Name) values (?, ?)", elem);
            }

            for (Object[] elem : brands) {
                Db.getInstance().getWritableDatabase().execSQL("INSERT OR REPLACE INTO Brands (id, Name, ManufacturerId) values (?, ?, ?)", elem);
            }

            for (Object[] elem : subBrands) {
                Db.getInstance().getWritableDatabase().execSQL("INSERT OR REPLACE INTO SubBrands (id, Name, BrandId) values (?, ?, ?)", elem);
            }

            // Products use plain INSERT while the parent tables use INSERT OR REPLACE. Any failing
            // statement skips setTransactionSuccessful, so endTransaction rolls back the inserts
            // for all four tables together.
            for (Object[] elem : products) {
                Db.getInstance().getWritableDatabase().execSQL("INSERT INTO Products (ProductID, ExtID, SubBrandId, Name, " +
                        "PerPack, PerCase, PerPall, ItemExt, License, EAN, UnitFactor, PhotoName, PhotoChangeDateTime, IsNew, FindName, GroupId, CategoryId, Quantity, UnitId, SortId, ManufacturerId, BrandId ) values (?, ?, ?, ?," +
                        " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
                        " ?, ?, ?, ?, ?, ?, ?)", elem);
            }

            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            long difference = System.currentTimeMillis() - start;
            System.out.println("END Manufacturers: " + "duration - " + difference / 1000  + " sec");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
