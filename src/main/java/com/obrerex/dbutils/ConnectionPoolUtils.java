package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.ArrayUtils;

import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.logicalcobwebs.proxool.ProxoolFacade;
import org.logicalcobwebs.proxool.admin.SnapshotIF;

/**
 * Connection pool statistics utilities.
 * 
 */
public final class ConnectionPoolUtils
{
   /**
    * All the supported connection pool.
    */
   public enum EConnectionPoolType
   {
      /**
       * The Proxool connection pool.
       */
      PROXOOL,
      /**
       * The Apache connection pool.
       */
      DBCP
   }

   /**
    * Gets the connection pool statistics.
    * 
    * @return the statistics of the Proxool and DBCP connection pools.
    */
   public static ConnectionPoolStatistics[] getConnectionPoolStatistics()
   {
      // The cast requires ArrayUtils.add to return an array of this runtime type. If either lookup
      // throws, no partial result is returned.
      return (ConnectionPoolStatistics[]) ArrayUtils.add(getProxoolConnectionPoolStatistics(),
         getDBCPConnectionPoolStatistics());
   }

   /**
    * Gets the statistics related to the Proxool connection pool.
    * 
    * @return Una array con todas las statistics of the connection pool.
    * @see ProxoolFacade
    * @see SnapshotIF
    */
   public static ConnectionPoolStatistics[] getProxoolConnectionPoolStatistics()
   {
      SnapshotIF snapshot = null;
      final ConnectionPoolStatistics[] stats;
      try
      {
         final String[] aliases = ProxoolFacade.getAliases();
         // A null alias array counts as zero pools, giving an empty array rather than an error.
         final int length = aliases == null ? 0 : aliases.length;
         stats = new ConnectionPoolStatistics[length];

         for (int i = 0; i < length; i++)
         {
            snapshot = ProxoolFacade.getSnapshot(aliases[i], true);
            stats[i] = new ConnectionPoolStatistics();
            stats[i].setPoolName(aliases[i]);
            stats[i].setPoolType(EConnectionPoolType.PROXOOL);

            // A pool without a snapshot is still listed by name and type, with every count left at
            // -1.
            if (snapshot != null)
            {
               stats[i].setActiveCount(snapshot.getActiveConnectionCount());
               stats[i].setAvailableCount(snapshot.getAvailableConnectionCount());
               stats[i].setMaxCount(snapshot.getMaximumConnectionCount());
               stats[i].setRefusedCount(snapshot.getRefusedCount());
               stats[i].setOfflineCount(snapshot.getOfflineConnectionCount());
               stats[i].setServedCount(snapshot.getServedCount());
               stats[i].setServedDate(snapshot.getDateStarted());
            }
         }
         return stats;
      }
      catch (final Throwable e)
      {
         // Throwable is caught, so one failing pool, or an Error, aborts the whole call as an
         // unchecked EHRuntimeException.
         throw new EHRuntimeException(e);
      }
   }

   /**
    * Gets the statistics related to the Apache (DBCP) connection pool.
    * 
    * @return Una array con todas las statistics of the connection pool.
    */
   public static ConnectionPoolStatistics[] getDBCPConnectionPoolStatistics()
   {
      ObjectPool connectionPool = null;
      final ConnectionPoolStatistics[] stats;
      try
      {
         // A new PoolingDriver is created on each call and is used only to look up pool names and
         // pools.
         final PoolingDriver driver = new PoolingDriver();
         final String[] poolName = driver.getPoolNames();
         // A null name array counts as zero pools.
         final int length = poolName == null ? 0 : poolName.length;
         stats = new ConnectionPoolStatistics[length];

         for (int i = 0; i < length; i++)
         {
            connectionPool = driver.getConnectionPool(poolName[i]);
            stats[i] = new ConnectionPoolStatistics();
            stats[i].setPoolName(poolName[i]);
            stats[i].setPoolType(EConnectionPoolType.DBCP);
            if (connectionPool != null)
            {
               stats[i].setActiveCount(connectionPool.getNumActive());
               // Idle pooled objects are reported as available connections.
               stats[i].setAvailableCount(connectionPool.getNumIdle());
               // Only GenericObjectPool exposes a maximum here, so other pools keep maxCount at
               // -1. DBCP entries never get offline, served or refused counts or a start date.
               if (connectionPool instanceof GenericObjectPool)
               {
                  stats[i].setMaxCount(((GenericObjectPool) connectionPool).getMaxActive());
               }
            }
         }
         return stats;
      }
      catch (final Throwable e)
      {
         // As with Proxool, any Throwable from one pool aborts the whole DBCP lookup.
         throw new EHRuntimeException(e);
      }
   }
}
