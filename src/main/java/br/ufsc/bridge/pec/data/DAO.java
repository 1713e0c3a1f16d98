package br.ufsc.bridge.pec.data;

import com.querydsl.jpa.impl.JPAQueryFactory;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityNotFoundException;
import jakarta.persistence.PersistenceContext;

import org.springframework.stereotype.Component;

/**
 * Data access shared by the services: Querydsl queries and entity lookups over the current
 * persistence context.
 */
@Component
public class DAO {

    @PersistenceContext
    private EntityManager entityManager;

    public JPAQueryFactory queryFactory() {
        return new JPAQueryFactory(entityManager);
    }

    /**
     * Unlike EntityManager.find, an absent entity is an error here.
     */
    public <T> T safeFind(Class<T> entityClass, Object id) {
        T entity = entityManager.find(entityClass, id);
        if (entity == null) {
            throw new EntityNotFoundException(entityClass.getSimpleName() + " não encontrado: " + id);
        }
        return entity;
    }

    public void persist(Object entity) {
        entityManager.persist(entity);
    }
}
