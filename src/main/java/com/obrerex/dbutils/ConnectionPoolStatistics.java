package com.obrerex.dbutils;

import java.io.Serializable;
import java.util.Date;

/**
 * Value object holding the connection pool information needed for monitoring.
 * 
 */
public class ConnectionPoolStatistics implements Serializable
{
   /**
    * El id to persist this object.
    */
   private static final long serialVersionUID = 8360750218866816011L;

   /**
    * Nombre del pool.
    */
   private String poolName;

   /**
    * El tipo del pool.
    * 
    * @see #setPoolType(String)
    */
   private ConnectionPoolUtils.EConnectionPoolType poolType;

   /**
    * The number of active connections.
    */
   private int activeCount = -1;

   /**
    * The number of available connections.
    */
   private int availableCount = -1;

   /**
    * The maximum number of connections.
    */
   private int maxCount = -1;

   /**
    * The number of connections offline.
    */
   private long offlineCount = -1;

   /**
    * The number of connections served.
    */
   private long servedCount = -1;

   /**
    * The number of connections refused.
    */
   private long refusedCount = -1;

   /**
    * The date since created.
    */
   private Date servedDate;

   /**
    * Obtiene el poolName.
    * 
    * @return Retorna el poolName.
    */
   public String getPoolName()
   {
      return poolName;
   }

   /**
    * Establece el poolName.
    * 
    * @param poolName
    *           The poolName to set.
    */
   public void setPoolName(final String poolName)
   {
      this.poolName = poolName;
   }

   /**
    * Obtiene el poolType.
    * 
    * @return Retorna el poolType.
    */
   public ConnectionPoolUtils.EConnectionPoolType getPoolType()
   {
      return poolType;
   }

   /**
    * Establece el poolType.
    * 
    * @param typeName
    *           El nombre del type, as a constant name of the enum.
    */
   public void setPoolType(final String typeName)
   {
      // Enum.valueOf needs the exact constant name, "PROXOOL" or "DBCP". Any other text throws
      // IllegalArgumentException, and null throws NullPointerException.
      poolType = ConnectionPoolUtils.EConnectionPoolType.valueOf(typeName);
   }

   /**
    * Establece el poolType.
    * 
    * @param type
    *           The poolType to set.
    */
   public void setPoolType(final ConnectionPoolUtils.EConnectionPoolType type)
   {
      poolType = type;
   }

   /**
    * Obtiene el offlineCount.
    * 
    * @return Retorna el offlineCount.
    */
   public long getOfflineCount()
   {
      // -1 means the count was not reported. DBCP statistics never set the offline, served or
      // refused counts.
      return offlineCount;
   }

   /**
    * Establece el offlineCount.
    * 
    * @param offlineCount
    *           The offlineCount to set.
    */
   public void setOfflineCount(final long offlineCount)
   {
      this.offlineCount = offlineCount;
   }

   /**
    * Obtiene el activeCount.
    * 
    * @return Retorna el activeCount.
    */
   public int getActiveCount()
   {
      // This stays -1 until set. For example, a Proxool pool with no snapshot keeps -1 in every
      // count.
      return activeCount;
   }

   /**
    * Establece el activeCount.
    * 
    * @param activeCount
    *           The activeCount to set.
    */
   public void setActiveCount(final int activeCount)
   {
      this.activeCount = activeCount;
   }

   /**
    * Obtiene el availableCount.
    * 
    * @return Retorna el availableCount.
    */
   public int getAvailableCount()
   {
      return availableCount;
   }

   /**
    * Establece el availableCount.
    * 
    * @param availableCount
    *           The availableCount to set.
    */
   public void setAvailableCount(final int availableCount)
   {
      this.availableCount = availableCount;
   }

   /**
    * Obtiene el maxCount.
    * 
    * @return Retorna el maxCount.
    */
   public int getMaxCount()
   {
      // This stays -1 for DBCP pools that are not GenericObjectPool instances.
      return maxCount;
   }

   /**
    * Establece el maxCount.
    * 
    * @param maxCount
    *           The maxCount to set.
    */
   public void setMaxCount(final int maxCount)
   {
      this.maxCount = maxCount;
   }

   /**
    * Obtiene el servedCount.
    * 
    * @return Retorna el servedCount.
    */
   public long getServedCount()
   {
      return servedCount;
   }

   /**
    * Establece el servedCount.
    * 
    * @param servedCount
    *           The servedCount to set.
    */
   public void setServedCount(final long servedCount)
   {
      this.servedCount = servedCount;
   }

   /**
    * Obtiene el refusedCount.
    * 
    * @return Retorna el refusedCount.
    */
   public long getRefusedCount()
   {
      return refusedCount;
   }

   /**
    * Establece el refusedCount.
    * 
    * @param refusedCount
    *           The refusedCount to set.
    */
   public void setRefusedCount(final long refusedCount)
   {
      this.refusedCount = refusedCount;
   }

   /**
    * Obtiene el servedDate.
    * 
    * @return Retorna el servedDate.
    */
   public Date getServedDate()
   {
      // This is null unless it was filled from a Proxool snapshot; DBCP statistics never set it.
      return servedDate;
   }

   /**
    * Establece el servedDate.
    * 
    * @param servedDate
    *           The servedDate to set.
    */
   public void setServedDate(final Date servedDate)
   {
      // The Date is stored as passed, so the caller and this object share one mutable instance.
      this.servedDate = servedDate;
   }

}
